/*
 * Generic JDBC data access that builds SQL text for one table at run time and runs it through the
 * JdbcTemplate inherited from JdbcDaoSupport, so a DataSource or template must be set on the
 * instance before any method runs. delete, findById and update each end with the same key
 * condition, bound as the last parameter. insert and findAll take column names from a bean or a
 * map, and only the two finders use the row mapper. Column names are written into the SQL text and
 * values are bound as parameters, while execute runs a caller-written statement as is.
 */
package com.dalritra.pasm.app.log.dao.impl;

import com.dalritra.pasm.app.log.dao.BaseDao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.springframework.jdbc.core.simple.ParameterizedRowMapper;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

/**
 * Subclasses supply the table name and row mapper. Every statement built here matches the key
 * against the column getIdName names, id unless a subclass says otherwise.
 */
public abstract class BaseDaoImpl<T,ID extends Serializable>  extends JdbcDaoSupport  implements BaseDao<T, ID> {
	public abstract  String getTableName();
	public abstract ParameterizedRowMapper<T> getRowMapper();
	public String getIdName(){
		return "id";
	}
	/**
	 * Returns the row count from JdbcTemplate.update: 0 when no row has that key, and more than 1
	 * only if the key column is not unique.
	 */
	public int delete(ID id){
		StringBuilder sb=new StringBuilder();
		sb.append("delete from ");
		sb.append(getTableName());
		sb.append(" where " + getIdName() + " = ?");	
		return this.getJdbcTemplate().update(sb.toString(), new Object[]{ id });
	}
	
	/**
	 * queryForObject expects exactly one row; with none or several it throws instead of returning
	 * null.
	 */
	public T findById(ID id) {
		StringBuilder sb=new StringBuilder();
		sb.append("select * from ");
		sb.append(getTableName());
		sb.append(" where " + getIdName() + " = ?");
		return this.getJdbcTemplate().queryForObject(sb.toString(),
				new Object[]{ id }, this.getRowMapper());
	}
	

	/**
	 * Values are bound positionally against an explicit column list built from the property
	 * names returned by BeanUtils.describe, so property names must match the table's columns.
	 */
	public int insert(T t){
		Map<String,String> pro   = null;
	      try {
					pro = BeanUtils.describe(t);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
		StringBuilder sb = new StringBuilder();
	      sb.append("insert into ");
	      sb.append(getTableName());
	      sb.append(" (");
	      StringBuilder placeholders = new StringBuilder();
	      List<Object> values = new ArrayList<Object>();
	      // BeanUtils.describe returns every readable property as a string, including the one from
	      // getClass, which is skipped. The comma check uses values rather than a loop counter, so
	      // skipping that entry never leaves a leading comma.
	      for (Map.Entry<String, String> entry : pro.entrySet()){
	    	  if ("class".equals(entry.getKey())) {
	    		  continue;
	    	  }
	    	  if (!values.isEmpty()) {
	    		  sb.append(",");
	    		  placeholders.append(",");
	    	  }
	    	  sb.append(entry.getKey());
	    	  placeholders.append("?");
	    	  values.add(entry.getValue());
	      }
	      sb.append(") values(");
	      sb.append(placeholders);
	      sb.append(")");
		return this.getJdbcTemplate().update(sb.toString(), values.toArray());
	}

	/**
	 * For rule {a=1, b=2} and id 7 this builds "update <table> set a=?,b=? where <key> = ?" with
	 * params [1, 2, 7]. Each key and value come from the same entry, so they stay matched in
	 * whatever order the map iterates. An empty rule leaves no set clause.
	 */
	public int update(Map rule,ID id){
		StringBuilder sb=new StringBuilder();
		int count=0;
		Object[] params=new Object[rule.size() + 1];
		
		sb.append("update ");
		sb.append(getTableName());
		for(Object o:rule.entrySet())
		{
			sb.append(count == 0 ? " set " : ",");
			sb.append(((Map.Entry)o).getKey());
			sb.append("=?");
			params[count]=((Map.Entry)o).getValue();
			count++;			
		}
		sb.append(" where " + getIdName() + " = ?");
		// params has one slot more than rule has entries, and that last slot is always the id.
		params[count]=id;
		return this.getJdbcTemplate().update(sb.toString(), params);
	}
	
	public List<T> findAll(Map record) {
		StringBuilder sb=new StringBuilder();
		Object[] params=new Object[record.size()];
		int count=0;
		sb.append("select * from ");
		sb.append(getTableName());
		 // The constant true condition lets every filter start with " and "; an empty record
		 // selects every row.
		 sb.append(" where 1=1");	
		 for (Object o : record.keySet()) {
			 sb.append(" and ");
			 sb.append(o);
			 sb.append(" = ?  ");
			 params[count]=record.get(o);
			 count++;
		 }
		 List result = this.getJdbcTemplate().query(sb.toString(),params,this.getRowMapper());
		// Falls back to an empty list so callers never get null from here.
		if(null==result){
			result = new ArrayList();
		}
		return result;
	}
	/**
	 * Runs the statement text as given, with no parameters and no result.
	 */
	public void execute(String sql) {
	    this.getJdbcTemplate().execute(sql);
	 }

}
