package com.talrobex.ad.cache;

import java.util.Set;

/** A cache lookup under a parent filter that also leaves out the given sdks. */
public final class CacheQuery extends AdCacheManager.AdFilter {
    private final Set<Integer> excludedSdks;

    public CacheQuery(AdCacheManager.AdFilter parent, Set<Integer> excludedSdks) {
        super(parent);
        this.excludedSdks = excludedSdks;
    }

    @Override
    public boolean acceptsSdk(int sdk) {
        return !excludedSdks.contains(sdk) && super.acceptsSdk(sdk);
    }
}
