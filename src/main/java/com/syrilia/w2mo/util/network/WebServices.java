/*
 * Configures JAX-WS client proxies through their BindingProvider. It appends SOAP handlers that
 * either add a JAXB header to each outbound message or pass messages and faults to listeners, and
 * it sets the endpoint address. Each handler method copies the binding's current chain, appends
 * one handler and sets the chain back. Repeated calls therefore stack: calling twice adds two
 * handlers.
 */
package com.syrilia.w2mo.util.network;

import com.google.common.base.Optional;
import com.google.common.base.Throwables;
import com.syrilia.w2mo.util.functions.IIn;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.Marshaller;
import javax.xml.namespace.QName;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPHeader;
import javax.xml.soap.SOAPMessage;
import javax.xml.ws.Binding;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.handler.Handler;
import javax.xml.ws.handler.MessageContext;
import javax.xml.ws.handler.soap.SOAPHandler;
import javax.xml.ws.handler.soap.SOAPMessageContext;

public final class WebServices {

    private WebServices() {}


    public static <T> void decorateAllRequestsWithHeader(final BindingProvider bindingProvider, final Class<T> clazz, final JAXBElement<T> header) {

        final Binding binding = bindingProvider.getBinding();

        @SuppressWarnings("rawtypes")
        final List<Handler> handlerChain = new ArrayList<>();

        // The chain is copied and then passed to setHandlerChain below, because the new handler
        // takes effect only through that call.
        handlerChain.addAll(binding.getHandlerChain());

        handlerChain.add(new SOAPHandler<SOAPMessageContext>() {


            @Override
            public Set<QName> getHeaders() {

                // No header QNames are declared as understood, so mustUnderstand checks are
                // unchanged by this handler.
                return Collections.emptySet();

            }


            @Override
            public boolean handleMessage(final SOAPMessageContext context) {

                try {

                    // The property is true for requests this client sends and false for incoming
                    // responses, so only requests get the header.
                    final Boolean isOutbound = (Boolean) context.get(MessageContext.MESSAGE_OUTBOUND_PROPERTY);

                    if (isOutbound) {

                        // A new JAXBContext for clazz is built on every outbound message.
                        final JAXBContext contextObj = JAXBContext.newInstance(clazz);
                        final Marshaller marshaller = contextObj.createMarshaller();
                        final SOAPEnvelope envelope = context.getMessage().getSOAPPart().getEnvelope();

                        // Reuse the existing SOAP header, or add one if the envelope has none
                        final SOAPHeader soapHeader = Optional.fromNullable(envelope.getHeader()).isPresent() ? envelope.getHeader() : envelope.addHeader();

                        // The JAXB element is written as a child of the SOAP header.
                        marshaller.marshal(header, soapHeader);

                    }

                } catch (final Exception ex) {

                    // Any failure becomes an unchecked exception, which stops the message from
                    // being sent.
                    throw Throwables.propagate(ex);

                }

                // Returning true lets the next handler in the chain process the message.
                return true;

            }


            @Override
            public boolean handleFault(final SOAPMessageContext context) {

                // Faults pass through untouched.
                return true;

            }


            @Override
            public void close(final MessageContext context) {/* Nothing to do */}

        });

        binding.setHandlerChain(handlerChain);

    }


    public static void addListener(final BindingProvider bindingProvider, final @Nullable IIn<SOAPMessage> messageListener, final IIn<SOAPMessage> faultListener) {

        final Binding binding = bindingProvider.getBinding();

        @SuppressWarnings("rawtypes")
        final List<Handler> handlerChain = new ArrayList<>();

        handlerChain.addAll(binding.getHandlerChain());

        handlerChain.add(new SOAPHandler<SOAPMessageContext>() {


            @Override
            public Set<QName> getHeaders() {

                return Collections.emptySet();

            }


            @Override
            public boolean handleMessage(final SOAPMessageContext context) {

                // handleMessage runs for both outbound and inbound messages, so the listener sees
                // requests as well as responses.
                if (messageListener != null) {

                    messageListener.in(context.getMessage());

                }

                return true;

            }


            @Override
            public boolean handleFault(final SOAPMessageContext context) {

                // A null fault listener is skipped the same way as a null message listener.
                if (faultListener != null) {

                    faultListener.in(context.getMessage());

                }

                return true;

            }


            @Override
            public void close(final MessageContext context) {/* Nothing to do */}


        });

        binding.setHandlerChain(handlerChain);

    }


    public static void addListener(final BindingProvider bindingProvider, final IIn<SOAPMessage> messageListener) {

        // A single listener receives both normal messages and faults.
        addListener(bindingProvider, messageListener, messageListener);

    }


    public static void setEndpointAddress(final BindingProvider bindingProvider, final String endpointAddress) {

        // Later calls through this proxy go to the given address, because the request context is
        // read on each invocation.
        bindingProvider.getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, endpointAddress);

    }

}
