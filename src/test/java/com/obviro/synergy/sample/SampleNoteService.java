package com.obviro.synergy.sample;

import com.obviro.synergy.factory.PortalService;
import com.obviro.synergy.persistence.APersistenceService;

/**
 * Not a singleton: Factory gives a new one each time.
 */
@PortalService(SampleNoteService.class)
public class SampleNoteService extends APersistenceService {
}
