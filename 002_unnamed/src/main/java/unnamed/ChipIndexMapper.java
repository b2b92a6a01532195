/*
 * Maps an int to another int in one of three ways chosen by kind: chip view ids to option indexes
 * for two chip groups of the owner's dialog binding, or an index into the owner's rate values
 * scaled down by 1000.
 */
package unnamed;

import com.google.android.material.chip.Chip;

import java.util.function.IntUnaryOperator;

public final class ChipIndexMapper implements IntUnaryOperator {
    public final Object owner;
    public final byte kind;

    public ChipIndexMapper(byte kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final int applyAsInt(int value) {
        switch (kind) {
            case 0: {
                ChipGroupBinding binding = (ChipGroupBinding) ((ChipSelectionHandler) owner).dialog.binding;
                if (value == ((Chip) binding.firstChip).getId()) {
                    return 0;
                }
                if (value == ((Chip) binding.secondChip).getId()) {
                    return 1;
                }
                // Any id that matches neither the first, second nor fourth chip falls back to
                // index 2.
                return value == ((Chip) binding.fourthChip).getId() ? 3 : 2;
            }
            case 1: {
                ChipGroupBinding binding = (ChipGroupBinding) ((ChipSelectionHandler) owner).dialog.binding;
                if (value == binding.thirdOption.getId()) {
                    return 2;
                }
                // Ids other than the third or fourth option map to 1.
                return value == binding.fourthOption.getId() ? 3 : 1;
            }
            default:
                // Integer division truncates, so a stored value of 1500 yields 1.
                return ((RateOptions) owner).values[value] / 1000;
        }
    }
}
