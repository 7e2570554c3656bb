package com.evtetec.pelretia.facilityui.fragments.detail.cta;

import com.evtetec.pelretia.facilityui.fragments.detail.FinderDetailViewModel;
import com.evtetec.pelretia.support.views.CallToAction;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of the CTA composite pattern. This is used to manage a collection of different CTAProviders. When
 * getCTAs is called on this class, it calls that method on all its providers and builds a List. This List includes
 * all the CallToAction instances from all of its providers. The order of the CallToActions is determined by the order
 * the providers are passed in to the constructor.
 */
public class CTAComposite implements CTAProvider {

    /**
     * Holds the caller's array itself, not a copy, so later writes to that array change what
     * getCTAs returns.
     */
    private final CTAProvider[] ctaProviders;

    /**
     * Instantiates a new CTA composite with the given array of {@link CTAProvider}.
     *
     * @param providers
     *            varargs the {@link CTAProvider} providers
     */
    public CTAComposite(CTAProvider ... providers) {
        // A null array fails here. Null elements are not checked and only fail later, inside
        // getCTAs.
        Preconditions.checkNotNull(providers);
        this.ctaProviders = providers;
    }

    @Override
    public List<CallToAction> getCTAs(FinderDetailViewModel viewModel) {
        // A new list is built on each call. With no providers it is empty, never null.
        List<CallToAction> list = new ArrayList<>();
        for (CTAProvider ctaProvider : ctaProviders) {
            list.addAll(ctaProvider.getCTAs(viewModel));
        }
        return list;
    }
}
