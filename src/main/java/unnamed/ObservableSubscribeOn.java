/*
 * Moves the subscription to the upstream source onto a Scheduler. The downstream observer gets
 * onSubscribe at once on the caller's thread, and then a SubscribeTask passed to scheduleDirect
 * subscribes the source. SubscribeObserver forwards every signal unchanged and holds two
 * disposables: the upstream one in task and the scheduled work in itself, so disposing it cancels
 * both.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

public final class ObservableSubscribeOn<T> extends UpstreamObservable<T, T> {
  final Scheduler scheduler;

  public ObservableSubscribeOn(ObservableSource<T> source, Scheduler scheduler) {
    super(source);
    this.scheduler = scheduler;
  }

  @Override
  public void subscribeActual(final Observer<? super T> observer) {
    final SubscribeObserver<T> parent = new SubscribeObserver<T>(observer);

    // onSubscribe comes before scheduling so the downstream can dispose before the task runs;
    // setResource then attaches the scheduled work.
    observer.onSubscribe(parent);

    parent.setResource(scheduler.scheduleDirect(new SubscribeTask(parent)));
  }

  final class SubscribeTask implements Runnable {
    private final SubscribeObserver<T> parent;

    SubscribeTask(SubscribeObserver<T> parent) {
      this.parent = parent;
    }

    @Override public void run() {
      source.subscribe(parent);
    }
  }

  static final class SubscribeObserver<T> extends AtomicReference<Disposable>
  implements Observer<T>, Disposable {

    private static final long serialVersionUID = 8094547886072529208L;

    final Observer<? super T> downstream;

    final AtomicReference<Disposable> task;

    SubscribeObserver(Observer<? super T> downstream) {
      this.downstream = downstream;
      this.task = new AtomicReference<Disposable>();
    }

    @Override
    public void onSubscribe(Disposable d) {
      DisposableHelper.set(task, d);
    }

    @Override
    public void onNext(T t) {
      downstream.onNext(t);
    }

    @Override
    public void onError(Throwable t) {
      downstream.onError(t);
    }

    @Override
    public void onComplete() {
      downstream.onComplete();
    }

    @Override
    public void dispose() {
      // Disposes the upstream first, then the scheduled work; isDisposed checks only the latter.
      DisposableHelper.dispose(task);
      DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
      return DisposableHelper.isDisposed(get());
    }

    /**
     * DisposableHelper.set disposes d right away if this holder was already disposed.
     */
    void setResource(Disposable d) {
      DisposableHelper.set(this, d);
    }
  }
}
