package com.jaldeza.sdk.constants.languages;

/**
 * Three-letter ISO 639 codes, each with its two-letter code.
 */
public enum Iso639Mapping {
    afr("af"), ara("ar"), ben("bn"), bul("bg"), cat("ca"), ces("cs"), dan("da"), deu("de"),
    ell("el"), eng("en"), est("et"), fas("fa"), fin("fi"), fra("fr"), heb("he"), hin("hi"),
    hrv("hr"), hun("hu"), ind("id"), ita("it"), jpn("ja"), kor("ko"), lav("lv"), lit("lt"),
    msa("ms"), nld("nl"), nor("no"), pol("pl"), por("pt"), ron("ro"), rus("ru"), slk("sk"),
    slv("sl"), spa("es"), srp("sr"), swe("sv"), tha("th"), tur("tr"), ukr("uk"), urd("ur"),
    vie("vi"), zho("zh");

    private final String value;

    Iso639Mapping(String value) {
        this.value = value;
    }

    /**
     * @return the language with this two-letter code, or null when there is none
     */
    public static Iso639Mapping fromValue(String value) {
        for (Iso639Mapping language : values()) {
            if (language.value.equals(value)) {
                return language;
            }
        }
        return null;
    }
}
