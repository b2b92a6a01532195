// Compile-only: the session command that LiveOrSiteConsumer kind 2 reads from PlaybackService.command (a class-init
// read); what it holds is known nowhere and nothing sets it. A class written for real replaces it.
package unnamed;

public final class SessionCommand {
}
