package f.l;

/**
 * Stand-in for the DianKe ad SDK, which is not served: the set-up that its init (d_2) reads.
 */
public abstract class a_2 {

    public abstract String getServerAddress();
}
