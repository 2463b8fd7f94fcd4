/*
 * Checked exception that only wraps an underlying cause.
 */
package jp.drarelor.widget;

/**
 * ウィジット生成時の例外
 */
public class WidgetException extends Exception {
    public WidgetException(Throwable cause) {
        super(cause);
    }
}
