package unnamed;

/**
 * Common base of small value classes whose toString lists their fields.
 */
public abstract class ServerConfigBase {
}
