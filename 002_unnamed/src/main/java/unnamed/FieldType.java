/*
 * Kinds of field value, each with its default. ENUM and MESSAGE default to null, and STRING
 * defaults to an empty string.
 */
package unnamed;

import java.io.Serializable;

public enum  FieldType {
   INT(Integer.valueOf(0)),
   LONG(Long.valueOf(0L)),
   FLOAT(Float.valueOf(0.0F)),
   DOUBLE(Double.valueOf(0.0D)),
   BOOLEAN(Boolean.valueOf(false)),
   STRING(""),
   BYTE_STRING(ByteSequence.EMPTY),
   ENUM(null),
   MESSAGE(null);

   public final Object defaultValue;

   private FieldType(Serializable defaultValue) {
      this.defaultValue = defaultValue;
   }
}
