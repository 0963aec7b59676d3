package unnamed;

import io.reactivex.internal.fuseable.SimpleQueue;

/**
 * Queue that also maps ints. STATE_0 through STATE_4 are the consecutive codes 0 to 4.
 */
public interface IntTransform<T> extends SimpleQueue<T> {

    int STATE_0 = 0;

    int STATE_1 = 1;

    int STATE_2 = 2;

    int STATE_3 = 3;

    int STATE_4 = 4;

    int transform(int value);
}
