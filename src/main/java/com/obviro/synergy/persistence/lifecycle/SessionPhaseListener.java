package com.obviro.synergy.persistence.lifecycle;

import com.obviro.common.domain.IUnitOfWork;
import com.obviro.synergy.persistence.PersistenceContext;
import com.obviro.synergy.persistence.UnitOfWork;

import javax.faces.FacesException;
import javax.faces.event.PhaseEvent;
import javax.faces.event.PhaseId;
import javax.faces.event.PhaseListener;

/**
 * <code>SessionPhaseListener</code> manages unit of work commit and persistence
 * context closure. Both happen after the render response phase; a commit that
 * fails is rolled back and, once the context is closed, thrown on to JSF.
 * 
 */
public class SessionPhaseListener implements PhaseListener
{

    private static final long serialVersionUID = -3141501376294097908L;

    public void afterPhase(PhaseEvent phaseEvent)
    {
        PersistenceContext persistence = PersistenceContext.get();
        if (persistence != null)
        {
            Throwable failure = null;
            try
            {
                IUnitOfWork uow = UnitOfWork.get();
                if (uow != null)
                    uow.commit();
            }
            catch (Throwable e)
            {
                failure = e;
            }

            try
            {
                persistence.close();
            }
            catch (Throwable e)
            {
                e.printStackTrace();
            }
            if (failure != null)
                throw new FacesException(failure);
        }
    }

    public void beforePhase(PhaseEvent phaseEvent)
    {
        // DO NOTHING - this method is provided solely to implement the
        // PhaseListener interface.
    }

    public PhaseId getPhaseId()
    {
        return PhaseId.RENDER_RESPONSE;
    }
}
