// A plain stand-in for the smaato SDK's flow: a source that, on each subscription, pushes a value or
// an error through the operators to the subscriber.
package com.smaato.sdk.flow;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class Flow<T> {

    public final Action1<Emitter<T>> source;

    Flow(Action1<Emitter<T>> source) {
        this.source = source;
    }

    public static <T> Flow<T> create(Action1<Emitter<T>> source) {
        return new Flow<>(source);
    }

    public static <T> Flow<T> error(Throwable error) {
        return create(emitter -> emitter.onError(error));
    }

    public static <T> Flow<T> fromCallable(Callable<T> callable) {
        return create(emitter -> {
            T value;
            try {
                value = callable.call();
            } catch (Exception e) {
                emitter.onError(e);
                return;
            }
            emitter.onNext(value);
        });
    }

    public <R> Flow<R> map(Function1<? super T, ? extends R> function) {
        return flatMap(value -> {
            R result = function.apply(value);
            return create(emitter -> emitter.onNext(result));
        });
    }

    public <R> Flow<R> flatMap(Function1<? super T, ? extends Flow<R>> function) {
        return create(down -> source.invoke(new Relay<T, R>(down) {
            @Override
            public void onNext(T value) {
                Flow<R> next;
                try {
                    next = function.apply(value);
                } catch (Exception e) {
                    down.onError(e);
                    return;
                }
                next.source.invoke(down);
            }
        }));
    }

    public Flow<T> switchIfError(Function1<? super Throwable, ? extends Flow<T>> function) {
        return create(down -> source.invoke(new Relay<T, T>(down) {
            @Override
            public void onError(Throwable error) {
                Flow<T> next;
                try {
                    next = function.apply(error);
                } catch (Exception e) {
                    down.onError(e);
                    return;
                }
                next.source.invoke(down);
            }
        }));
    }

    public Flow<T> doOnError(Action1<? super Throwable> action) {
        return create(down -> source.invoke(new Relay<T, T>(down) {
            @Override
            public void onError(Throwable error) {
                action.invoke(error);
                down.onError(error);
            }
        }));
    }

    public Flow<T> subscribeOn(Executor executor) {
        return create(down -> executor.execute(() -> source.invoke(down)));
    }

    public void subscribe(Action1<? super T> onNext, Action1<? super Throwable> onError) {
        source.invoke(new Emitter<T>() {
            @Override
            public void onNext(T value) {
                onNext.invoke(value);
            }

            @Override
            public void onError(Throwable error) {
                onError.invoke(error);
            }
        });
    }

    /** Passes what comes from upstream on to the emitter below; operators override what they change. */
    static class Relay<A, B> implements Emitter<A> {

        final Emitter<B> down;

        Relay(Emitter<B> down) {
            this.down = down;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onNext(A value) {
            down.onNext((B) value);
        }

        @Override
        public void onError(Throwable error) {
            down.onError(error);
        }
    }
}
