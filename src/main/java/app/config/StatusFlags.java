package app.config;

/**
 * The state of the running video download, as posted to ClientHolder: its progress in percent,
 * whether the batch finished and whether the last item succeeded.
 */
public class StatusFlags {
    public int position;
    public boolean finished;
    public boolean success = true;
}
