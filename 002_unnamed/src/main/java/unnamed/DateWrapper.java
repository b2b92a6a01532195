/*
 * Wraps an Instant together with a flag that marks it as an approximation. It can be built from an
 * Instant, from an OffsetDateTime, or from a LocalDateTime read in the system's default zone. The
 * two parse methods return null for null text and wrap parse failures in a DateParseException
 * whose message quotes the input.
 */
package unnamed;

import j$.time.Instant;
import j$.time.LocalDateTime;
import j$.time.OffsetDateTime;
import j$.time.ZoneId;
import j$.time.format.DateTimeParseException;

import java.io.Serializable;

public final class DateWrapper implements Serializable {
	
	public final Instant instant;
	public final boolean approximation;
	
	public DateWrapper(LocalDateTime localDateTime, boolean approximation) {
		
		// The zone is the device default, so the same local date and time gives different instants
		// on devices set to different zones.
		this(localDateTime.atZone(ZoneId.systemDefault()).toInstant(), approximation);
	}
	
	public static DateWrapper parseInstant(String text) throws DateParseException {
		
		if (text != null) {
			try {
				return new DateWrapper(Instant.parse(text), false);
			} catch (DateTimeParseException e) {
				throw new DateParseException(NameFormatter.concat("Could not parse date: \"", text, "\""), e);
			}
		}
		return null;
	}
	
	public static DateWrapper parseOffsetDateTime(String text) throws DateParseException {
		
		if (text != null) {
			try {
				// Parsed offset times never count as approximations.
				return new DateWrapper(OffsetDateTime.parse(text));
			} catch (DateTimeParseException e) {
				throw new DateParseException(NameFormatter.concat("Could not parse date: \"", text, "\""), e);
			}
		}
		return null;
	}
	
	@Override
	public String toString() {
		
		return "DateWrapper{instant=" + instant + ", isApproximation=" + approximation + "}";
	}
	
	public DateWrapper(Instant instant, boolean approximation) {
		
		this.instant = instant;
		this.approximation = approximation;
	}
	
	public DateWrapper(OffsetDateTime offsetDateTime) {
		
		this(offsetDateTime.toInstant(), false);
	}
}
