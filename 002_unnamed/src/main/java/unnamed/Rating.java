/*
 * Base class for ratings that convert to a Bundle. fromBundle reads the type stored under
 * FIELD_RATING_TYPE, the base-36 text of 0, which is "0", and rebuilds one of four subclasses from
 * their own keys.
 */
package unnamed;

import android.os.Bundle;

public abstract class Rating {
   public static final String FIELD_RATING_TYPE = Integer.toString(0, 36);

   public abstract boolean isRated();

   public abstract Bundle toBundle();

   public static Rating fromBundle(Bundle bundle) {
      // A missing type reads as -1 and goes to the default branch.
      int ratingType = bundle.getInt(FIELD_RATING_TYPE, -1);
      switch (ratingType) {
         case 0: {
            Preconditions.checkArgument(bundle.getInt(FIELD_RATING_TYPE, -1) == 0);
            boolean rated = bundle.getBoolean(ThumbRating.KEY_RATED, false);
            return rated ? new ThumbRating(bundle.getBoolean(ThumbRating.KEY_VALUE, false)) : new ThumbRating();
         }
         case 1: {
            Preconditions.checkArgument(bundle.getInt(FIELD_RATING_TYPE, -1) == 1);
            float percent = bundle.getFloat(PercentageRating.KEY_PERCENT, -1.0F);
            // -1 means unrated. A missing percent gives an unrated PercentageRating, while 0.5
            // gives a rated one.
            return (percent == -1.0F) ? new PercentageRating() : new PercentageRating(percent);
         }
         case 2: {
            Preconditions.checkArgument(bundle.getInt(FIELD_RATING_TYPE, -1) == 2);
            // Max stars default to 5 when the key is absent. A star value of -1 builds an unrated
            // StarRating with that maximum.
            int maxStars = bundle.getInt(StarRating.KEY_MAX_STARS, 5);
            float starRating = bundle.getFloat(StarRating.KEY_STAR_RATING, -1.0F);
            return (starRating == -1.0F) ? new StarRating(maxStars) : new StarRating(starRating, maxStars);
         }
         case 3: {
            Preconditions.checkArgument(bundle.getInt(FIELD_RATING_TYPE, -1) == 3);
            boolean rated = bundle.getBoolean(HeartRating.KEY_RATED, false);
            return rated ? new HeartRating(bundle.getBoolean(HeartRating.KEY_VALUE, false)) : new HeartRating();
         }
         default:
            // If reportInvalid returns, the caller receives null.
            ErrorReporter.reportInvalid("Unknown RatingType: " + ratingType);
            return null;
      }
   }
}
