package unnamed;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

// A link in a text that keeps the text's own look; the caller says what a click does.
public abstract class ClickSpan extends ClickableSpan {
    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setUnderlineText(false);
    }
}
