// Stands in for IronSource's IronSourceError (com.ironsource.mediationsdk.logger), which is not served.
package com.ironsource.mediationsdk.logger

class IronSourceError(val errorMessage: String)
