package au.com.calvelix.travel;

/**
 * Raw resource ids. The values are not contiguous (2131886102 jumps to 2131886106), so never
 * iterate over a range.
 */
public final class R$raw {
    public static final int empty_html_container = 2131886100;
    public static final int faq = 2131886101;
    public static final int feedback_terms_of_use = 2131886102;
    public static final int help_style = 2131886106;
    public static final int html_container = 2131886107;
    public static final int opal_client_production = 2131886110;
    public static final int style = 2131886111;
    public static final int terms_of_use = 2131886112;
    public static final int third_party_license_metadata = 2131886113;
    public static final int third_party_licenses = 2131886114;

    private R$raw() {
    }
}
