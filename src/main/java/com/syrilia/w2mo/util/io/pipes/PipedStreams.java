package com.syrilia.w2mo.util.io.pipes;

import com.google.common.base.Throwables;
import com.syrilia.w2mo.util.functions.IIn;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * This class contains utility functions, that deals with pipe streams a bit.
 * 
 */
public final class PipedStreams{
  private PipedStreams(){}

  /**
   * This method redirects output stream to input stream. We need this solution,
   * because sometimes we have input stream and methods only to handle output
   * stream.<br>
   * As parameters it accepts executor service that handles both functions for
   * producing output stream content and consuming, that stream, to redirect
   * output stream content to input stream.<br>
   * The first parameter of this method is an executor service, that is used to
   * process both, {@code producer} and {@code consumer} {@code in} method. If
   * producer throws exception then consumer will be stopped.
   * 
   * @param executorService
   *          used for processing functions
   * @param producer
   *          function that does processing with output stream
   * @param consumer
   *          function that does processing with input stream
   * @throws IOException
   */
  public static void redirectOutputStreamToInputStream(final ExecutorService executorService,
      final IIn<OutputStream> producer, final IIn<InputStream> consumer) throws IOException{
    // The pipe is connected here, before either task starts, so neither side can run against an
    // unconnected stream.
    final PipedInputStream inputStream = new PipedInputStream();
    final PipedOutputStream outputStream = new PipedOutputStream(inputStream);
    // The consumer is submitted first so the producer can cancel its future; the executor needs at
    // least two free threads, or the producer blocks once the pipe buffer fills with nobody
    // reading.
    final Future<?> consumerFuture = executorService.submit(createConsumerRunnable(consumer, inputStream));
    final Future<?> producerFuture = executorService.submit(createProducerRunnable(producer, outputStream, consumerFuture));
    try{
      // The producer is awaited first: if it fails, its exception is thrown here and the consumer
      // result is not awaited.
      producerFuture.get();
      consumerFuture.get();
    } catch (final InterruptedException e){
      throw Throwables.propagate(e);
    } catch (final ExecutionException e){
      // The task's own exception is rethrown, not the ExecutionException wrapper.
      throw Throwables.propagate(e.getCause());
    }
  }

  /**
   * This method creates consumer runnable that consumes input stream.
   */
  private static Runnable createConsumerRunnable(final IIn<InputStream> consumer, final PipedInputStream inputStream){
    return new Runnable(){
      @Override
      public void run(){
        // Run function with input stream and close it at end, so a waiting producer stops.
        try{
          consumer.in(inputStream);
        } finally{
          try{
            inputStream.close();
          } catch (final IOException e){
            throw Throwables.propagate(e);
          }
        }
      }
    };
  }

  /**
   * This method creates producer runnable, that produces output stream.
   */
  private static Runnable createProducerRunnable(final IIn<OutputStream> producer,
      final PipedOutputStream outputStream, final Future<?> consumerFuture){
    return new Runnable(){
      @Override
      public void run(){
        try{
          // Run function with output stream and close it at end.
          producer.in(outputStream);
          // Closing the pipe is what lets the consumer read -1; it is skipped if the producer
          // throws.
          outputStream.close();
        } catch (final Exception e){
          // Cancel consumer function.
          consumerFuture.cancel(true);
          throw Throwables.propagate(e);
        }
      }
    };
  }
}
