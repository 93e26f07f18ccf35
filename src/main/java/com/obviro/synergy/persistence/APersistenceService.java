package com.obviro.synergy.persistence;

import com.obviro.common.binder.Factory;

import java.util.Collection;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Projections;

/**
 * Helpers over the Session that Factory supplies for the current thread; it is fetched again on
 * every call.
 */
public class APersistenceService {
	
		
	  /**
		 * Add an entity to portal database
		 * @param <T> the entity type
		 * @param entity	the entity object
		 */
		public <T> void add(T entity){
			
			// A null entity is ignored.
			if(entity == null)
				return;
			
			// Uses saveOrUpdate, so an entity that already has an identifier is updated, not
			// inserted.
			getSession().saveOrUpdate(entity);
			
		}
		
		/**
		 * @param <T> the entity type
		 * @param entity the entity object
		 */
		public <T> void update(T entity){
			
			if(entity == null)
				return;
			
			getSession().update(entity);
		
			
		}
		
		/**
		 * Add all entities in the collection to the portal database. 
		 * @param <T> the generified type of the entities
		 * @param entities the list of entities to add
		 */
		
		public <T> void addAll(Collection<T> entities){
		
			// A null or empty collection does nothing.
			if(entities == null || entities.size() == 0)
				return;
			
			Session session = getSession();			
			for(T entity : entities)
				session.saveOrUpdate(entity);		
			
		}
		
		
		protected Session getSession(){			
			return Factory.getInstance(Session.class);			
		}
		
		protected Query query(String queryString){		
			return getSession().createQuery(queryString);		
		}
		
		
		protected SQLQuery sqlQuery(String queryString){			
			return getSession().createSQLQuery(queryString);			
		}
		
		
		protected <T> boolean contains(T entity){
			
			if(entity != null)
				return getSession().contains(entity);
			
			// A null entity is reported as not contained.
			return false;			
		}
		
		
		protected boolean exists(Query query) {			
			// Limits the query to one row. Returns true only when that row is not null.
			return (query.setFetchSize(1).setMaxResults(1).uniqueResult() != null);			
		}
		
		
		public <T> long count(Class<T> type){			
			return count(criteria(type));
		}
		
		public long count(Criteria criteria) { 				
			// Replaces any projection already on the criteria. The rowCount projection yields a
			// Long.
			return (Long)criteria.setProjection(Projections.rowCount()).uniqueResult();			
		}
		
		
		protected <T> Criteria criteria(Class<T> type) {			
			return getSession().createCriteria(type);
		}
		
		protected <T> List<T> findAll(Class<T> type, int maxResults, Criterion...criterion){			
			return findAll(criteria(type), maxResults, criterion);	
		}
		
		protected <T> List<T> findAll(Criteria criteria, int maxResults, Criterion...criterion){
			
			// A null criterion array adds no restrictions.
			if(criterion != null){			
				for(Criterion c : criterion)
					criteria.add(c);			
			}
			
			// A maxResults of zero or less leaves the result size unlimited.
			if(maxResults > 0)
				criteria.setMaxResults(maxResults);
			
			return criteria.list();			
		}
		
	}
