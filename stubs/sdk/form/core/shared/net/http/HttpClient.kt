// Stand-in for the in-app survey SDK's HTTP client (sdk.form.core.shared.net.http): the SDK is not
// served by a Maven registry here. It names the SDK's server.
package sdk.form.core.shared.net.http

class HttpClient(val baseUrl: String)
