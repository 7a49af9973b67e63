package com.sydalix.shaadstutus.statuscollection.Utilities;

public interface Constants {

    String Ext_dir = "/sdcard/Video Song Status/" ;
    String dir_name = "/Video Song Status" ;
    /**
     * Ends with "?" so callers append query parameters straight after it.
     */
    String baseurl = "https://status-api.example/status/api.php?";
    String imageurl = "https://status-api.example/status/images/";
	String baseurlretro = "https://status-api.example/status/";

}
