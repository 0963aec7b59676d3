package unnamed;

import android.view.View;

public interface NestedScrollingParent extends androidx.core.view.NestedScrollingParent {
    void onNestedPreScroll(@androidx.annotation.NonNull View view, int dx, int dy, @androidx.annotation.NonNull int[] consumed, int type);

    void onNestedScroll(@androidx.annotation.NonNull View view, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type);

    void onNestedScrollAccepted(@androidx.annotation.NonNull View child, @androidx.annotation.NonNull View target, int axes, int type);

    boolean onStartNestedScroll(@androidx.annotation.NonNull View child, @androidx.annotation.NonNull View target, int axes, int type);

    void onStopNestedScroll(@androidx.annotation.NonNull View view, int type);
}
