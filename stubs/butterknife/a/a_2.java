package butterknife.a;

import android.view.View;

/**
 * Stand-in for ButterKnife's click listener base (not served): a click is handed to a(View).
 */
public abstract class a_2 implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        a(v);
    }

    public abstract void a(View v);
}
