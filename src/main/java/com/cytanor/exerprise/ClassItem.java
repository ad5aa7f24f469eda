package com.cytanor.exerprise;

/**
 * One video class of ClassesFragment: its title, the two parts of its description line and the
 * player page's address.
 */
public final class ClassItem {
    public final String title;
    public final String primaryInfo;
    public final String secondaryInfo;
    public final String url;

    public ClassItem(String title, String primaryInfo, String secondaryInfo, String url) {
        this.title = title;
        this.primaryInfo = primaryInfo;
        this.secondaryInfo = secondaryInfo;
        this.url = url;
    }
}
