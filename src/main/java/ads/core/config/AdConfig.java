package ads.core.config;

/**
 * The platform config handed to an adapter beside its AdConfig2.
 */
public class AdConfig {
}
