/*
 * Copies the app's raw resource ids from R.raw into a separate constant holder, one field per raw
 * resource. The private constructor prevents instances.
 */
package au.com.calvelix.travel;

public final class R$raw {
    public static final int empty_html_container = R.raw.empty_html_container;
    public static final int faq = R.raw.faq;
    public static final int feedback_terms_of_use = R.raw.feedback_terms_of_use;
    public static final int help_style = R.raw.help_style;
    public static final int html_container = R.raw.html_container;
    public static final int opal_client_production = R.raw.opal_client_production;
    public static final int style = R.raw.style;
    public static final int terms_of_use = R.raw.terms_of_use;
    public static final int third_party_license_metadata = R.raw.third_party_license_metadata;
    public static final int third_party_licenses = R.raw.third_party_licenses;

    private R$raw() {
    }
}
