package com.ralvavan.dp.reader.engine;

/**
 * Starts a reader on a document; AveActionController opens nested readers through it.
 */
public interface IReaderFactory
{
    /**
     * Receives what the started reader sends back to its opener.
     */
    public interface EventsListener<T>
    {
    }

    public void putExtraPreviousDocument(String documentPath);

    public void start(EventsListener<?> listener);
}
