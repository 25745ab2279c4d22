/*
 * A ProviderRegistry whose logTag override returns its fixed providerName field, the string
 * KotlinStakingProviderManager.
 */
package app.streaming;

public final class KotlinStakingProviderManager extends ProviderRegistry {
    public final String providerName = "KotlinStakingProviderManager";

    @Override // app.streaming.ProviderRegistry
    public final String logTag() {
        return this.providerName;
    }
}
