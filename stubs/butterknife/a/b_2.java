package butterknife.a;

import android.view.View;

/**
 * Stand-in for ButterKnife's view lookups (not served): a required view, or an error naming who
 * needed it.
 */
public final class b_2 {
    private b_2() {
    }

    public static View a(View source, int id, String who) {
        View view = source.findViewById(id);
        if (view == null) {
            throw new IllegalStateException("Required view with ID " + id + " for " + who + " was not found.");
        }
        return view;
    }

    public static <T> T a(View source, int id, String who, Class<T> cls) {
        View view = a(source, id, who);
        if (!cls.isInstance(view)) {
            throw new IllegalStateException("View with ID " + id + " for " + who + " is not a " + cls.getName() + ".");
        }
        return cls.cast(view);
    }
}
