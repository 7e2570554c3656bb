/*
 * Shares the current premium bundle list and offer list with observers through two LiveData
 * holders. Each update method replaces the whole list.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.view_model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumBundle
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumOffer

class BundleDetailViewModel : ViewModel() {
    val shdrPremiumBundleList = MutableLiveData<List<SHDRPremiumBundle>>()
    val shdrPremiumOfferList = MutableLiveData<List<SHDRPremiumOffer>>()

    fun updateSHDRPremiumBundleList(shdrPremiumBundleList: List<SHDRPremiumBundle>) {
        // Assigning value sets it synchronously, so LiveData requires this call on the main
        // thread. Active observers then receive the new list.
        this.shdrPremiumBundleList.value = shdrPremiumBundleList
    }

    fun updateSHDRPremiumOfferList(shdrPremiumOfferList: List<SHDRPremiumOffer>) {
        this.shdrPremiumOfferList.value = shdrPremiumOfferList
    }
}
