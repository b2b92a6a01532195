/*
 * Produces the extractor array for a container by switching on a fixed type code. Codes 0 to 3 and
 * 5 to 11 each give a one-element array holding a new extractor. Code 4 gives an empty array, and
 * any other code falls back to DefaultKindExtractor.
 */
package unnamed;

public final class ExtractorSetFactory implements ExtractorArrayProvider {
    // Selects which single extractor is created; 4 yields none.
    public final byte type;

    public ExtractorSetFactory() {
        // Because the only constructor sets 4 and the field is final, every instance created here
        // returns an empty array.
        this.type = 4;
    }

    @Override
    public final ContainerExtractor[] createExtractors() {
        // Each call builds a new array and new extractors, so no extractor instance is shared
        // between calls.
        switch(type) {
            case 0x0: {
                ContainerExtractor[] array = new ContainerExtractor[]{new FirstKindExtractor()};
                return array;
            }
            case 0x1: {
                ContainerExtractor[] array = new ContainerExtractor[]{new SecondKindExtractor()};
                return array;
            }
            case 0x2: {
                ContainerExtractor[] array = new ContainerExtractor[]{new ThirdKindExtractor(0)};
                return array;
            }
            case 0x3: {
                ContainerExtractor[] array = new ContainerExtractor[]{new FourthKindExtractor()};
                return array;
            }
            case 0x4: {
                // The result is a zero-length array, not null, so callers can iterate over it
                // without a null check.
                ContainerExtractor[] array = new ContainerExtractor[0x0];
                return array;
            }
            case 0x5: {
                ContainerExtractor[] array = new ContainerExtractor[]{new SixthKindExtractor()};
                return array;
            }
            case 0x6: {
                ContainerExtractor[] array = new ContainerExtractor[]{new SeventhKindExtractor()};
                return array;
            }
            case 0x7: {
                ContainerExtractor[] array = new ContainerExtractor[]{new EighthKindExtractor(16)};
                return array;
            }
            case 0x8: {
                ContainerExtractor[] array = new ContainerExtractor[]{new NinthKindExtractor()};
                return array;
            }
            case 0x9: {
                ContainerExtractor[] array = new ContainerExtractor[]{new TenthKindExtractor()};
                return array;
            }
            case 0xa: {
                ContainerExtractor[] array = new ContainerExtractor[]{new EleventhKindExtractor(1)};
                return array;
            }
            case 0xb: {
                ContainerExtractor[] array = new ContainerExtractor[]{new TwelfthKindExtractor()};
                return array;
            }
            default: {
                ContainerExtractor[] array = new ContainerExtractor[]{new DefaultKindExtractor()};
                return array;
            }
        }
    }
}
