package butterknife;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.InvocationTargetException;

/**
 * Stand-in for ButterKnife's runtime (not served): bind() creates the activity's generated
 * {@code <Activity>_ViewBinding} over its window's views.
 */
public final class ButterKnife {
    private ButterKnife() {
    }

    public static Unbinder bind(Activity target) {
        View source = target.getWindow().getDecorView();
        try {
            // A missing binding class throws here, whereas ButterKnife also searches superclass
            // bindings and returns Unbinder.EMPTY when none exists.
            Class<?> binding = Class.forName(target.getClass().getName() + "_ViewBinding", true, target.getClass().getClassLoader());
            return (Unbinder) binding.getConstructor(target.getClass(), View.class).newInstance(target, source);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new RuntimeException("Unable to bind " + target.getClass().getName(), e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Unable to bind " + target.getClass().getName(), e);
        }
    }
}
