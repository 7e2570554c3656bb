/*
 * Static helpers that assign DeleteAccountFragment's two injected fields, one method per
 * dependency, writing directly to the package-visible fields, which is why the class shares the
 * fragment's package.
 */
package com.evtetec.pelretia.profile_ui.ui.fragments;

import com.evtetec.shdr.support_lib.acp.ACPUtils;
import com.evtetec.pelretia.profile_ui.model.LoginAccountManager;

public final class DeleteAccountFragment_MembersInjector
{
    public static void injectLoginAccountManager( DeleteAccountFragment deleteAccountFragment,
            LoginAccountManager loginAccountManager )
    {
        deleteAccountFragment.loginAccountManager = loginAccountManager;
    }
    
    
    public static void injectAcpUtils( DeleteAccountFragment deleteAccountFragment, ACPUtils acpUtils )
    {
        deleteAccountFragment.acpUtils = acpUtils;
    }
}
