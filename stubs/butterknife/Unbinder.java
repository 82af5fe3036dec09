package butterknife;

/**
 * Stand-in for ButterKnife's Unbinder (not served): the type bind() returns, a generated binding;
 * unbind() clears its bound fields and listeners.
 */
public interface Unbinder {
    void unbind();
}
