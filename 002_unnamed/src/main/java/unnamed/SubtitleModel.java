/*
 * Each constant carries its language code, and getName returns that same code, so name and
 * language are one string. The declaration order is the order values() and ordinal() give.
 */
package unnamed;

/**
 * The AI-subtitle languages, in the order the sample phrases and the translate payload take them:
 * Mandarin, Cantonese, German, English, French, Spanish, Japanese. language is the value of the
 * preference ai_subtitle_language; the name is that of the model's folder.
 */
public enum SubtitleModel {
    ZH("zh"),
    YUE("yue"),
    DE("de"),
    EN("en"),
    FR("fr"),
    ES("es"),
    JA("ja");

    public final String language;

    SubtitleModel(String language) {
        this.language = language;
    }

    public String getName() {
        return language;
    }
}
