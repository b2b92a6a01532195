/*
 * The states a module test can show: unknown, checking, passed or failed.
 */
package unnamed;

// ModuleStatusDialog switches on the ordinal: keep this order.
public enum TestOutcome {
    UNKNOWN, CHECKING, PASSED, FAILED
}
