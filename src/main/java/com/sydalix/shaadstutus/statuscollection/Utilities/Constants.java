package com.sydalix.shaadstutus.statuscollection.Utilities;

public interface Constants {

    String Ext_dir = "/sdcard/Video Song Status/" ;
    String dir_name = "/Video Song Status" ;
    /**
     * The backend's base, ending in "/status/": the system property "status.api" when it is set.
     */
	String baseurlretro = System.getProperty("status.api", "https://status-api.example/status/");
    /**
     * Ends with "?" so callers append query parameters straight after it.
     */
    String baseurl = baseurlretro + "api.php?";
    String imageurl = baseurlretro + "images/";

}
