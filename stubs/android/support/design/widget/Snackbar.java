/*
 * Stand-in for the design library's Snackbar: its text and action button shown at the bottom of the
 * given view's window for the given time; the action also dismisses it.
 */
package android.support.design.widget;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Snackbar {

    /**
     * This is a delay in milliseconds; in the library, LENGTH_LONG is a code that it maps to a
     * duration.
     */
    public static final int LENGTH_LONG = 2750;

    private final ViewGroup parent;
    private final LinearLayout layout;
    private final int duration;

    private Snackbar(View view, CharSequence text, int duration) {
        parent = view.getRootView().findViewById(android.R.id.content);
        layout = new LinearLayout(view.getContext());
        TextView textView = new TextView(view.getContext());
        textView.setText(text);
        layout.addView(textView);
        this.duration = duration;
    }

    public static Snackbar make(View view, CharSequence text, int duration) {
        return new Snackbar(view, text, duration);
    }

    public Snackbar setAction(int resId, final View.OnClickListener listener) {
        Button button = new Button(layout.getContext());
        button.setText(resId);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dismiss();
            }
        });
        layout.addView(button);
        return this;
    }

    /**
     * It shows at once; the library queues snackbars and shows one at a time.
     */
    public void show() {
        parent.addView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        layout.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, duration);
    }

    public void dismiss() {
        parent.removeView(layout);
    }
}
