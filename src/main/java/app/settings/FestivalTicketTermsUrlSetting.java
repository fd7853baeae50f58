/*
 * Singleton string preference under the lower-case key festivalTicketTermsURL; its default is a
 * fixed terms page address, not null.
 */
package app.settings;

public final class FestivalTicketTermsUrlSetting extends StringPreferenceBase {
    public static final FestivalTicketTermsUrlSetting INSTANCE = new FestivalTicketTermsUrlSetting("festivalTicketTermsURL", "https://www.promoter.example/festival-ticket-terms/");

    public FestivalTicketTermsUrlSetting(String key, String defaultValue) {
        super(key, defaultValue);
    }
}
