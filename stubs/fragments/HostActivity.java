// Stand-in for androidx's fragment host activity (read only by a branch no code builds).
package fragments;

import components.ResultHolder;

public class HostActivity extends ResultHolder {
}
