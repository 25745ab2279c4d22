/*
 * A ProviderRegistry whose logTag override returns its fixed providerName field, the string
 * KotlinSwapProviderManager.
 */
package app.streaming;

import io.ton.garnovio.swap.ITONSwapProvider;

public final class KotlinSwapProviderManager extends ProviderRegistry<ITONSwapProvider> {
    public final String providerName = "KotlinSwapProviderManager";

    @Override // app.streaming.ProviderRegistry
    public final String logTag() {
        return this.providerName;
    }
}
