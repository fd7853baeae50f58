package app.salesforce

/** Configures the Marketing Cloud SDK through the app's [module] (its push config, context and logging). */
class SdkConfigurator(val module: SalesForceModule)
