package app.util;

/**
 * Passes a value through steps, each getting the previous step's result. A null at any point
 * ends the chain: later steps and onComplete are skipped (a settings page opened without a known
 * device stops at the missing device).
 */
public final class ValueChain<T> {

    public interface Step<I, O> {
        O apply(I input);
    }

    public interface Last<I> {
        void accept(I input);
    }

    private final T value;

    private ValueChain(T value) {
        this.value = value;
    }

    public static <T> ValueChain<T> from(T value) {
        return new ValueChain<>(value);
    }

    public <R> ValueChain<R> then(Step<? super T, ? extends R> step) {
        return new ValueChain<>(value == null ? null : step.apply(value));
    }

    public void onComplete(Last<? super T> last) {
        if (value != null) {
            last.accept(value);
        }
    }
}
