package com.sydalix.shaadstutus.statuscollection.Model;

import com.sydalix.shaadstutus.statuscollection.Login_check;

/**
 * The result of postUserRegister: the same record as a login's.
 */
public class Register_check extends Login_check {
}
