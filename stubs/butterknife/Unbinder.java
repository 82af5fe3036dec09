package butterknife;

/**
 * Stand-in for ButterKnife's Unbinder (not served): the type bind() returns, a generated binding.
 */
public interface Unbinder {
}
