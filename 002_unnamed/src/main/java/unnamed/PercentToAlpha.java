/*
 * Scales the source converter's Float value by 2.55, so 0 gives 0, 50 gives 127.5 and 100 gives
 * 255.
 */
package unnamed;

public final class PercentToAlpha extends ConverterBase {
    public final ConverterBase source;

    public PercentToAlpha(ConverterBase converterBase) {
        super((byte) 13);
        this.source = converterBase;
    }

    @Override
    public final Object convert(ConvertContext convertContext) {
        Float fValue = (Float) (Object) this.source.value;
        // A missing source value yields null instead of failing on unboxing.
        if (fValue == null) {
            return null;
        }
        return fValue * 2.55f;
    }
}
