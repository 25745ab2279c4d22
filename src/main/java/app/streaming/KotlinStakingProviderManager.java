/*
 * A ProviderRegistry whose logTag override returns its fixed providerName field, the string
 * KotlinStakingProviderManager.
 */
package app.streaming;

import io.ton.garnovio.staking.ITONStakingProvider;

public final class KotlinStakingProviderManager extends ProviderRegistry<ITONStakingProvider> {
    public final String providerName = "KotlinStakingProviderManager";

    @Override // app.streaming.ProviderRegistry
    public final String logTag() {
        return this.providerName;
    }
}
