// Stand-in for the closed keep-alive library's network monitor settings (netconfig.NetworkConfig),
// which net.syrovel's monitors take; the app sets none of them.
package netconfig;

public class NetworkConfig {
}
