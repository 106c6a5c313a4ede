package com.lannedor.transport.event

/**
 * Has no fields; only the type itself carries meaning.
 */
class PaymentEvent
