/*
 * Typewriter-style text view. animateText resets the state and schedules typeRunnable, which
 * reveals one more character of the stored text every characterDelay milliseconds on handler and
 * then calls the listener once.
 */
package com.jalsavan.tikbitz.utils.typer;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import listener.TypingListener;

public class TyperTextView extends AppCompatTextView {

    private CharSequence text;
    private int index;
    private long characterDelay = 300L;
    private Handler handler = new Handler();

    TypingListener listener;

    public TyperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Shows one more character per tick, then notifies the listener once the whole text is shown.
    private Runnable typeRunnable = new Runnable() {
        @Override
        public void run() {
            // The <= check lets the full text be set too: "abc" shows "", "a", "ab" and "abc" over
            // four ticks, and the fifth tick calls the listener.
            if(index <= text.length()){
                setText(text.subSequence(0, index++));
                handler.postDelayed(typeRunnable, characterDelay);
            } else if (listener != null) {
                listener.onTypingFinished();
            }
        }
    };

    public void animateText(CharSequence text) {
        this.text = text;
        index = 0;

        setText("");
        // Clearing pending ticks first keeps an earlier animation from running alongside the new
        // one.
        handler.removeCallbacks(typeRunnable);
        handler.postDelayed(typeRunnable, characterDelay);
    }

    public void setCharacterDelay(long delay){
        characterDelay = delay;
    }

    public void setListener(TypingListener listener) {
        this.listener = listener;
    }
}
